/*
 * Fetches a cross-promotion list on a background thread and turns it into clickable icons that
 * scroll across a scene2d Group. run() downloads a JSON catalogue for the current platform and
 * picks the package entry matching this app. It then filters the image entries by that entry's
 * needtype and keys, downloads each icon into a Pixmap and collects CrossObjects in the static
 * objects array. createCrossImages relies on that array being filled: on the render thread it
 * sorts the objects by priority, builds a textured Image per object whose click opens its appurl,
 * and attaches a CrossAdAction to animate them. getNextCrossObject cycles through the same static
 * array.
 */
package com.bradario.ghostsevo.crossad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.StreamUtils;
import com.bradario.ghostsevo.AUtils;
import com.bradario.ghostsevo.ActionResolver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;

public class CrossAdManager extends Thread {

    public interface Receiver {
        void addAppItems(Array<CrossObject> objects);
    }

    /**
     * Shared between the download thread, which replaces and fills it, and the render thread,
     * which reads it; null until logic() first runs.
     */
    private static Array<CrossObject> objects;

    /**
     * Index of the object last returned by getNextCrossObject; logic() resets it to -1 so the
     * first call after a load yields index 0.
     */
    private static int curCrossObject = 0;

    public static Array<CrossObject> getCrossObjects() {
        return objects;
    }

    /**
     * Advances before reading and wraps to 0 at the end: with 3 objects and the index at 2, it
     * becomes 3, wraps to 0 and returns the first object. Returns null while nothing has loaded.
     */
    public static CrossObject getNextCrossObject() {
        if (objects == null || objects.size == 0) {
            AUtils.print("getNextCrossObject 1");
            return null;
        } else {
            curCrossObject++;
            if (curCrossObject >= objects.size) {
                curCrossObject = 0;
                AUtils.print("getNextCrossObject 2");
            }
            AUtils.print("getNextCrossObject 3");
            return objects.get(curCrossObject);
        }
    }

    Receiver receiver = null;
    String packageNameThisApp;
    Group target;
    boolean DEBUG;

    public CrossAdManager(Group target, String packageNameThisApp, boolean DEBUG) {
        this.target = target;
        this.packageNameThisApp = packageNameThisApp;
        this.DEBUG = DEBUG;
    }

    @Override
    public void run() {
        // Any exception from the download or parsing is swallowed, leaving objects holding
        // whatever items were added before the failure.
        try {
            logic();
        } catch (Exception ex) {
        }
    }

    private void logic() {
        String jsonString;
        String key;
        String appname;
        String appurl;
        String iconurl;
        String type;
        int priority;
        int show_time;
        boolean is_new;
        JsonValue _packages;
        JsonValue _images;
        int dataSize;
        String[] arr_keys;
        curCrossObject = -1;
        objects = new Array<CrossObject>();
        // One 200 KB buffer is reused, first for the catalogue and then for each icon; a longer
        // response is cut off at the buffer size.
        byte[] allContent = new byte[200 * 1024];
        JsonReader json = new JsonReader();

        dataSize = download(allContent, getSiteUrl());
        if (dataSize <= 0) {
            return;
        }

        // The catalogue is copied into a String here, which is what lets the later icon downloads
        // overwrite allContent.
        jsonString = new String(allContent, 0, dataSize);
        JsonValue jsonMap = json.parse(jsonString);

        _packages = jsonMap.get("packages");
        JsonValue app_entry = null;
        for (JsonValue value : _packages) {
            // Substring match: the first package entry whose packagename contains this app's
            // package name is used.
            if (value.getString("packagename").contains(packageNameThisApp)) {
                app_entry = value;
                break;
            }
        }
        if (app_entry == null) {
            return;
        }

        String app_needtype = app_entry.getString("needtype");
        arr_keys = app_entry.get("keys").asStringArray();

        _images = jsonMap.get("images");
        boolean flag;
        for (JsonValue value : _images) {
            flag = false;
            key = value.getString("key");
            type = value.getString("type");

            // In custom mode an image is kept when its key appears inside any of the entry's keys;
            // otherwise it is kept when needtype contains the image's type, so needtype "a,b"
            // would keep an image of type "b".
            if (app_needtype.contains("custom")) {
                for (String str : arr_keys) {
                    if (str.contains(key)) {
                        flag = true;
                        break;
                    }
                }
            } else if (app_needtype.contains(type)) {
                flag = true;
            }

            if (!flag) {
                continue;
            }

            appname = value.getString("appname");
            appurl = value.getString("appurl");
            iconurl = value.getString("iconurl");
            priority = value.getInt("priority");
            show_time = value.getInt("show_time");
            is_new = value.getBoolean("is_new");

            // Do not show thisapp
            if (appurl.contains(packageNameThisApp) || key.contains(packageNameThisApp)) {
                continue;
            }

            // Items are added in catalogue order; ordering by priority happens later in
            // createCrossImages.
            addItemFromNet(allContent, key, appname, appurl, iconurl, type, priority, show_time, is_new);

        }
    }

    private void addItemFromNet(byte[] content, String key, String appname, String appurl, String iconurl, String type, int priority, int show_time, boolean is_new) {
        int dataSize;
        dataSize = download(content, iconurl);
        // download reports 0 for a failed request, so that icon is skipped; otherwise the first
        // dataSize bytes are decoded as an image file.
        if (dataSize == 0) {
            return;
        }

        Pixmap iconPixmap = new Pixmap(content, 0, dataSize);
        CrossObject crossObject = new CrossObject(key, appname, appurl, iconurl, type, priority, show_time, is_new, iconPixmap);
        objects.add(crossObject);
    }

    final int MAX_TEX_SIZE = 144;

    /**
     * Stores the original size in texSize and copies the source into the top-left of a canvas
     * whose sides are the next powers of two, so 144x100 becomes 256x128. The source is disposed,
     * so callers must use only the returned Pixmap.
     */
    private Pixmap convertPixmapToPowerOfTwo(Pixmap source, Vector2 texSize){
        texSize.set(source.getWidth(), source.getHeight());
        int width = MathUtils.nextPowerOfTwo(source.getWidth());
        int height = MathUtils.nextPowerOfTwo(source.getHeight());
        Pixmap bigPixmap = new Pixmap(width, height, source.getFormat());
        bigPixmap.drawPixmap(source, 0, 0, 0, 0, source.getWidth(), source.getHeight());
        source.dispose();

        return bigPixmap;
    }

    /**
     * Returns the number of bytes read into content, stopping at end of stream or when the buffer
     * is full. Any exception yields 0, even if some bytes were already read.
     */
    private int download(byte[] content, String urlStr) {
        HttpURLConnection connection;
        int dataSize;
        InputStream in = null;
        dataSize = 0;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setUseCaches(true);
            connection.connect();
            in = connection.getInputStream();
            int bytes;
            do {
                // a full buffer would make read() return 0 forever
                if (dataSize >= content.length) {
                    break;
                }
                bytes = in.read(content, dataSize, content.length - dataSize);
                if (bytes == -1) {
                    break;
                }
                dataSize += bytes;
            } while (true);
        } catch (Exception ex) {
            dataSize = 0;
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return dataSize;
    }

    /**
     * Returns the URL path without its leading slash, so the path /icons/a.png gives icons/a.png.
     * A malformed URL gives an empty string.
     */
    private String parseFileName(String url) {
        String result = "";
        try {
            URL link = new URL(url);
            result = link.getPath();
            result = result.substring(1, result.length());
        } catch (MalformedURLException ex) {
        }
        return result;
    }

    final String SITE_URL_ANDROID = "https://ads.example/app_custom.txt";
    final String SITE_URL_IOS = "https://ads.example/app_custom_ios.txt";

    /**
     * Any platform other than iOS, desktop included, uses the Android list.
     */
    private String getSiteUrl() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            return SITE_URL_ANDROID;
        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            return SITE_URL_IOS;
        }
        return SITE_URL_ANDROID;
    }

    /**
     * Orders higher priority first, so priority 5 sorts before priority 2.
     */
    public class CrossComparator implements Comparator<CrossObject> {

        @Override
        public int compare(CrossObject o1, CrossObject o2) {
            if (o1.priority < o2.priority) {
                return 1;
            } else if (o1.priority > o2.priority) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Returns without a target. The work is posted to the render thread because Texture creation
     * needs the GL context. It reads objects, so it should run only after the download thread has
     * finished.
     */
    public void createCrossImages() {
        if (target == null) {
            return;
        }
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (objects.size > 0) {
                    Sort.instance().sort(objects, new CrossComparator());
                    for (final CrossObject crossObject : objects) {
                        // Each Pixmap is uploaded into a Texture and then disposed, so the icons
                        // can be built only once per load.
                        crossObject.icon = new Image(new TextureRegion(new Texture(crossObject.iconPixmap)));
                        crossObject.iconPixmap.dispose();
                        crossObject.icon.setOrigin(Align.center);

                        crossObject.icon.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                ActionResolver.logEvent(crossObject.appurl);
                                Gdx.net.openURI(crossObject.appurl);
                            }
                        });

                        target.addActorAt(10, crossObject.icon);
                    }

                    // The animation starts just off the left edge, at x equal to minus the first
                    // icon's width and at 85% of the world height, and moves right.
                    float startY = 0.85f * target.getStage().getViewport().getWorldHeight();
                    target.addAction(new CrossAdAction(objects, -objects.first().icon.getWidth(), startY, CrossAdAction.DIR.RIGHT));
                }
            }
        });
    }
}
