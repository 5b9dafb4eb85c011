/*
 * Holds the upload folder layout and the application version in a lazily created single instance.
 * The first getInstance call builds it, which creates the upload folder and its user, room and
 * setting subfolders under the user's home directory and reads the version from
 * application.properties on the classpath. The services join getUploadPath with a folder name to
 * build file paths.
 */
package com.obroro.cloudphone.model.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class JConfig {

    private static final String HOME_DIR = System.getProperty("user.home");
    private static final String UPLOADS_FOLDER = "cloudphone-uploads";
    private static final String ROOM_FOLDER = "room";
    private static final String USER_FOLDER = "user";
    private static final String SETTING_FOLDER = "setting";

    private String projectVersion;

    private static JConfig instance;

    private JConfig() {

        this.initDirs();
        this.loadProjectVersion();

    }

    public static JConfig getInstance() {

        if (instance == null) {
            // Creating the instance is what creates the folders, so they exist before any caller
            // writes files.
            instance = new JConfig();
        }

        return instance;

    }

    public String getUserFolder() {

        return USER_FOLDER;

    }

    public String getSettingFolder() {

        return SETTING_FOLDER;

    }

    /**
     * Ends with "/" so a relative path such as "room/1-u.png" can be appended directly.
     */
    public String getUploadPath() {

        return HOME_DIR + "/" + UPLOADS_FOLDER + "/";

    }

    public String getRoomFolder() {

        return ROOM_FOLDER;

    }

    private void initDirs() {

        JConfig.createDirectoryIfNotExists(HOME_DIR + "/" + UPLOADS_FOLDER);
        JConfig.createDirectoryIfNotExists(HOME_DIR + "/" + UPLOADS_FOLDER + "/" + USER_FOLDER);
        JConfig.createDirectoryIfNotExists(HOME_DIR + "/" + UPLOADS_FOLDER + "/" + ROOM_FOLDER);
        JConfig.createDirectoryIfNotExists(HOME_DIR + "/" + UPLOADS_FOLDER + "/" + SETTING_FOLDER);

    }

    public static void createDirectoryIfNotExists(String directoryPath) {

        try {

            Path path = Paths.get(directoryPath);

            if (!Files.exists(path)) {

                // createDirectories also creates missing parent folders; a failure is printed and
                // not thrown, so construction goes on.
                Files.createDirectories(path);

            }

        }
        catch (IOException ex) {

            ex.printStackTrace();

        }

    }

    private Properties loadProperties(InputStream inputStream) throws IOException {

        Properties properties = new Properties();
        properties.load(inputStream);
        return properties;

    }

    private void loadProjectVersion() {

        try (InputStream resourceStream = this.getClass().getClassLoader().getResourceAsStream("application.properties")) {

            Properties properties = this.loadProperties(resourceStream);

            // E.g. version "1.2" and build number "34" give "1.2.34"; a missing key puts the text
            // "null" in its place.
            this.projectVersion = properties.getProperty("application.version") + "." + properties.getProperty("application.buildnumber");

        }
        catch (IOException ex) {

            ex.printStackTrace();

        }

    }

    public String getProjectVersion() {

        // Stays null if reading the properties failed.
        return this.projectVersion;

    }

}
