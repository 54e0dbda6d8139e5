package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Classe contenente metodi di utilità che operano su stringhe hash.
 */
public class HashUtils
{
    private static final String TAG = HashUtils.class.getSimpleName();

    private HashUtils()
    {
        // Costruttore privato.
    }

    /**
     * @param s la stringa su cui calcolare l'hash.
     * @return l'hash esadecimale lowercase del MD5 di {@code s}.
     */
    @NonNull
    public static String md5Hex(@NonNull String s)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] digest = md.digest(s.getBytes("utf-8"));
            // Convert the byte to hex format
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest)
            {
                String hex = Integer.toHexString(0xff & aDigest);
                if(hex.length() == 1)
                {
                    hexString.append("0");
                }
                hexString.append(hex);
            }

            return hexString.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            throw new RuntimeException("Impossibile calcolare il valore hash della password.");
        }
    }
}
