// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig: fetchAndActivate() reads the JSON file named by the system property quaronor.remoteconfig; without it every value is the SDK's empty default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FirebaseRemoteConfig {

    /** System property naming a JSON file with one object of key to value; an object or array value reads as its JSON text. */
    public static final String DATA_FILE_PROPERTY = "quaronor.remoteconfig";
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;
    private JSONObject activated = new JSONObject();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Activates the data file's values at once; the task's result tells whether they changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(DATA_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forResult(false);
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject fetched = new JSONObject(bytes.toString("UTF-8"));
            boolean changed = !fetched.toString().equals(activated.toString());
            activated = fetched;
            return Tasks.forResult(changed);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        final String value = activated.has(key) ? String.valueOf(activated.opt(key)) : DEFAULT_VALUE_FOR_STRING;
        return new FirebaseRemoteConfigValue() {
            @Override
            public String asString() {
                return value;
            }
        };
    }
}
