/*
 * Plain holder for one promoted app entry: key, name, links, type, priority, new flag and icon
 * pixmap. show_time is used by CrossAdAction as the hold delay in seconds. The icon Image is not
 * set by the constructor and must be assigned before the action uses it.
 */
package com.bradario.ghostsevo.crossad;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class CrossObject {
    public String key;
    public String appname;
    public String appurl;
    public String iconurl;
    public String type;
    public int priority;
    public int show_time;
    public boolean is_new;
    public Pixmap iconPixmap;
    public Image icon;

    public CrossObject(String key, String appname, String appurl, String iconurl, String type, int priority, int show_time, boolean is_new, Pixmap iconPixmap) {
        this.key = key;
        this.appname = appname;
        this.appurl = appurl;
        this.iconurl = iconurl;
        this.type = type;
        this.priority = priority;
        this.show_time = show_time;
        this.is_new = is_new;
        this.iconPixmap = iconPixmap;
    }
}
