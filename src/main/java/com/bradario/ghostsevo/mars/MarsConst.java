package com.bradario.ghostsevo.mars;

public class MarsConst {
    public static int GENERATE_BOX_START_PRICE = 2000;
    public static int MAX_ROOM_COUNT = 2;
    public static int MAX_MOUSE_TYPE_IN_ROOM = 6;
    public static int MAX_MOUSES_COUNT_IN_ROOM = 16;
    //количество типов ящиков.
    public static int BOX_QUALITY_MAX = 6;
    //Длина, после которой начнётся эволюция или уляжения мышек в корзину.
    public static int MIN_EVOLUTION_LEN = 150;
    public static int MOUSE_COUNT_MAX = 12;

    public static boolean DEBUG=false;

    //Сколько рубинов даёт Ufo за одну полную мышку.
    public static int UFO_GEMS = 30;

    /*Сколько времени должны передвигаться мыши до следующей попытки распределиться по мирам.*/
    public static float MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY = 2f;
}
