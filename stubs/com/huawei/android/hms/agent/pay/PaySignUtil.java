/* Stand-in for Huawei Mobile Services (no registry serves it): only the members the game calls. */
package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.TreeMap;

public class PaySignUtil {

    /** SHA256WithRSA over the object's text to sign, Base64; null where it can't be signed. */
    public static String calculateSignString(Object entity, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content(entity).getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the object's sign field verifies against its text with the public key. */
    public static boolean checkSign(Object entity, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content(entity).getBytes("UTF-8"));
            return signature.verify(Base64.getDecoder().decode((String) field(entity, "sign")));
        } catch (Exception e) {
            return false;
        }
    }

    /** The non-empty fields other than sign, as key=value sorted by key and joined with &. */
    private static String content(Object entity) throws IllegalAccessException {
        TreeMap<String, String> values = new TreeMap<String, String>();
        for (Field f : entity.getClass().getDeclaredFields()) {
            Object value = field(entity, f.getName());
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("sign")
                    && value != null && !value.toString().isEmpty()) {
                values.put(f.getName(), value.toString());
            }
        }
        StringBuilder text = new StringBuilder();
        for (String key : values.keySet()) {
            text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(values.get(key));
        }
        return text.toString();
    }

    private static Object field(Object entity, String name) throws IllegalAccessException {
        try {
            Field f = entity.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(entity);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
