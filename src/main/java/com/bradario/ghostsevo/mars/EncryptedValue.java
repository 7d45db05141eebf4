/*
 * Keeps one number as a hexadecimal string and converts it back on every read. Each numeric kind
 * has a factory, a setter, a getter and an add that reads, sums and writes back. A string written
 * by one kind's setter must be read with the same kind's getter, since the int and long forms are
 * bare digits and the float and double forms are hex float literals.
 */
package com.bradario.ghostsevo.mars;

//Обёртка для числа, которая хранит его значение в виде hex-строки.
public class EncryptedValue {

    /**
     * Null until a setter or factory runs, so a getter called before that has no string to parse.
     */
    private String value;

    public EncryptedValue() {
    }

    //*****-----***** INT *****-----*****
    public static EncryptedValue createInt(int value) {
        EncryptedValue encryptedValue = new EncryptedValue();
        encryptedValue.setInt(value);
        return encryptedValue;
    }

    public void setInt(int newValue) {
        // Stores bare hex digits: 255 becomes "ff", and parsing with radix 16 gives 255 back.
        this.value = Integer.toHexString(newValue);
    }

    public int getInt() {
        return Integer.valueOf(value, 16);
    }

    public void addInt(int add) {
        int oldValue = getInt();
        // Sums as a normal int, so overflow wraps before the result is re-encoded.
        setInt(oldValue + add);
    }
    //*****-----***** INT *****-----*****

    //*****-----***** LONG *****-----*****
    public static EncryptedValue createLong(long value) {
        EncryptedValue encryptedValue = new EncryptedValue();
        encryptedValue.setLong(value);
        return encryptedValue;
    }

    public void setLong(long longValue) {
        this.value = Long.toHexString(longValue);
    }

    public long getLong() {
        return Long.valueOf(value, 16);
    }

    public void addLong(long add) {
        long oldValue = getLong();
        setLong(oldValue + add);
    }
    //*****-----***** LONG *****-----*****

    //*****-----***** ДРОБНЫЕ *****-----*****
    public static EncryptedValue createFloat(float value) {
        EncryptedValue encryptedValue = new EncryptedValue();
        encryptedValue.setFloat(value);
        return encryptedValue;
    }

    public void setFloat(float value) {
        // Stores a hex float literal: 1.5f becomes "0x1.8p0", which Float.valueOf parses back to
        // the same bits.
        this.value = Float.toHexString(value);
    }

    public float getFloat() {
        return Float.valueOf(value);
    }

    public void addFloat(float add) {
        float oldValue = getFloat();
        setFloat(oldValue + add);
    }
    //*****-----***** ДРОБНЫЕ *****-----*****

    //*****-----***** DOUBLE *****-----*****
    public static EncryptedValue createDouble(double value) {
        EncryptedValue encryptedValue = new EncryptedValue();
        encryptedValue.setDouble(value);
        return encryptedValue;
    }

    public void setDouble(double value) {
        // Same literal form as setFloat but at double precision, read back by Double.valueOf.
        this.value = Double.toHexString(value);
    }

    public double getDouble() {
        return Double.valueOf(value);
    }

    public void addDouble(double add) {
        double oldValue = getDouble();
        setDouble(oldValue + add);
    }
    //*****-----***** DOUBLE *****-----*****

    //Получить hex-строку значения.
    public String getHexString() {
        return value;
    }
}
