package com.ca.endevor.core.utils;

import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Utility class for io operations.
 *
 */
public class IOUtils {

    private IOUtils() {
        // hide constructor
    }

    /**
     * Reads a input stream into a single string. Intended for use with small text data
     *
     * @param inputStream The InputStream to read
     * @return the complete data from the InputStream as a String
     */
    public static String readInputStreamToString(InputStream inputStream) {
        // Every line, including the last, gets a trailing "\n", and CR-LF pairs collapse to "\n":
        // "a\r\nb" becomes "a\nb\n". The platform default charset is used.
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String str;
            while ((str = in.readLine()) != null) {
                sb.append(str);
                sb.append("\n");
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            UIPlugin.logError("E00005: Error while processing the Attachments", e);
        }
        String output = sb.toString();
        if (output == null) {
            output = "";
        }
        return output;
    }

    //Copy the Content of the Attachment to a temporary file.
    public static File writeToTempFile(InputStream instream, String projectName) {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceRoot root = workspace.getRoot();
        IProject eclipseProject = root.getProject(projectName);                        // Eclipse Project
        // getFullPath() is "/<projectName>", so Temp sits directly inside the project's directory
        // under the workspace root.
        File path = new File(root.getLocation().toPortableString()
                + eclipseProject.getFullPath());     // Path of the project
        File tempPath = new File(path.toString() + File.separator + "Temp");   // Temporary Directory.
        if ((!tempPath.exists() || !tempPath.isDirectory())) {
            // mkdir creates one level only, so the project directory must already exist; a plain
            // file named Temp also makes this return null.
            if (!tempPath.mkdir()) {
                return null;
            }
        }
        File tempFile = null;
        try {
            tempFile = File.createTempFile("temp", ".cmp", tempPath);
            // createTempFile has already created the empty file, so without REPLACE_EXISTING the
            // copy would fail because the target exists.
            Files.copy(instream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            instream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    //Reads the data from a file and converts it to String.
    public static String readFileToString(File file) throws Exception {
        // Decodes with the platform default charset and holds the whole file in memory.
        return new String(Files.readAllBytes(Paths.get(file.getAbsolutePath())));
    }
}
