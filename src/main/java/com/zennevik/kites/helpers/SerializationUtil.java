/*
 * Converts a Serializable object to a Base64 string through Java object serialization, and
 * converts such a string back. Any failure is logged, and the method returns null. deserialize
 * returns a plain Object, which the caller casts to the type it serialized.
 */
package com.zennevik.kites.helpers;

import android.util.Base64;

import com.zennevik.library.LoggingHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {
    public static Object deserialize(String string) {
        Object object = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            // Base64.DEFAULT matches the encoding used by serialize, including its line breaks.
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into a
            // null result.
            byteArrayInputStream = new ByteArrayInputStream(Base64.decode(string, Base64.DEFAULT));
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The stream names the class to build, so that class must be on the classpath.
            // Otherwise a ClassNotFoundException is caught and the result is null.
            object = objectInputStream.readObject();
        } catch (Exception e) {
            LoggingHelper.logException(e);
        } finally {
            // Closing the object stream also closes the byte stream beneath it. The second close
            // has no effect on a ByteArrayInputStream.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    public static String serialize (Serializable object) {
        String string = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // The flush pushes ObjectOutputStream's buffered block data into the byte array.
            // Without it, toByteArray could return truncated data.
            objectOutputStream.flush();
            string = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            // An object with a non-serializable field throws NotSerializableException here, so the
            // method returns null.
            LoggingHelper.logException(e);
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return string;
    }
}
