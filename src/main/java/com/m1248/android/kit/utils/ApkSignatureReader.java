/*
 * Opens the installed APK as a jar and reads its manifest entry to the end, so the verifier
 * attaches the signers' certificates. Each certificate then becomes an uppercase hex SHA-1 string.
 * The list has one string per certificate on that entry, and is empty when the entry is missing or
 * carries none.
 */
package com.m1248.android.kit.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the certificates the installed APK is signed with, as SHA-1 fingerprints in hex.
 */
public class ApkSignatureReader {

    public List<String> readSignatures(Context context) throws PackageManager.NameNotFoundException, IOException {
        String apkPath = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0).sourceDir;
        // Throws FileNotFoundException when the package has no source path.
        if (apkPath == null) {
            throw new FileNotFoundException("No APK for " + context.getPackageName());
        }
        List<String> signatures = new ArrayList<String>();
        // JarFile opened by name verifies signatures, which is what fills in the entry's
        // certificates.
        JarFile jar = new JarFile(apkPath);
        try {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                // The list comes back empty here, and the finally block still closes the jar.
                return signatures;
            }
            // An entry's certificates are known only once it has been read to the end.
            InputStream in = jar.getInputStream(entry);
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // read through
            }
            in.close();
            Certificate[] certificates = entry.getCertificates();
            if (certificates != null) {
                for (Certificate certificate : certificates) {
                    signatures.add(fingerprint(certificate));
                }
            }
        } finally {
            jar.close();
        }
        return signatures;
    }

    private static String fingerprint(Certificate certificate) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff keeps each byte in 0..255, so -1 prints as FF; the 20-byte SHA-1 digest
                // gives 40 hex characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures are rethrown as IOException, so callers handle one exception
            // type besides NameNotFoundException.
            throw new IOException(e.getMessage());
        } catch (CertificateEncodingException e) {
            throw new IOException(e.getMessage());
        }
    }
}
