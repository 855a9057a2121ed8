/*
 * File helpers over java.nio.file used for the ticket files: directory and file checks, line
 * appends, rename, delete and whole-file reads. Errors are logged or printed and reported as false
 * or null instead of being thrown. writeFile chains the checks, then appends each ticket.
 */
package com.obroro.main.utils;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.Charsets;

public class JFilesUtils {

    public JFilesUtils() {

    }

    /**
     * Returns false only when creation throws an IOException; otherwise it returns true.
     */
    public boolean CheckFileExistsAndCreate(String filePath) {

        if (!Files.exists(Paths.get(filePath)) && Files.isDirectory(Paths.get(filePath))) {
            try {
                Files.createFile(Paths.get(filePath));
            } catch (IOException ex) {
                Logger.getLogger(JFilesUtils.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }

        }

        return true;
    }

    public boolean CheckDirectoryExistsAndCreate(String dir) {

        // Creates only the last path component. A missing parent, or an existing regular file at
        // dir, makes createDirectory throw, and the method returns false.
        if (!Files.exists(Paths.get(dir)) || !Files.isDirectory(Paths.get(dir))) {
            try {
                Files.createDirectory(Paths.get(dir));
            } catch (IOException ex) {
                Logger.getLogger(JFilesUtils.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }

        }

        return true;
    }

    public boolean writeFile(String dir, String file, ArrayList<String> tickets) {
        if (!this.CheckDirectoryExistsAndCreate(dir)) {
            return false;
        }
        if (!this.CheckFileExistsAndCreate(file)) {
            return false;
        }

        try {

            // A null or empty list writes nothing and still returns true.
            if (tickets != null && !tickets.isEmpty()) {
                for (String ticket : tickets) {
                    // Each ticket opens and closes the file separately, with CREATE so the file
                    // appears on the first write. If a write fails midway, the earlier lines stay
                    // in the file.
                    Files.write(Paths.get(file), (ticket + System.lineSeparator()).getBytes(Charsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
            }

        } catch (IOException ex) {
            Logger.getLogger(JFilesUtils.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println(JFilesUtils.class.getName() + " - " + ex);
            return false;
        }

        return true;
    }

    public void renameFile(String name, String newName) {

        try {
            if (Files.exists(Paths.get(name))) {
                // Without REPLACE_EXISTING, an existing target throws FileAlreadyExistsException,
                // and the source is left unchanged. A missing source is a silent no-op.
                Files.move(Paths.get(name), Paths.get(newName));
            }
        } catch (FileAlreadyExistsException fae) {
            fae.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getLogger(JFilesUtils.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public void deleteFile(String file) {
        try {
            if (Files.exists(Paths.get(file))) {
                Files.delete(Paths.get(file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or cannot be read, for example when the bytes are not
     * valid UTF-8. An empty file gives an empty list.
     */
    public ArrayList<String> ReadFile(String filePath) {

        List<String> rawLineList = null;
        ArrayList<String> list = null;

        try {
            if (Files.exists(Paths.get(filePath))) {

                try (Stream<String> stream = Files.lines(Paths.get(filePath))) {
                    rawLineList = stream.collect(Collectors.toList());
                }

                list = new ArrayList<String>();
                list.addAll(rawLineList);
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        return list;

    }

    public boolean appendToFile(String path, String data) {
        // Get The File

        Path filePathObj = Paths.get(path);
        // Verify if FIle Exists?
        boolean fileExists = Files.exists(filePathObj);
        if (fileExists) {
            try {
                // Opens with APPEND only, without CREATE, so the file must already exist. The data
                // is encoded with the platform default charset, unlike writeFile.
                Files.write(filePathObj, data.getBytes(), StandardOpenOption.APPEND);

                return true;
            } catch (IOException ioExceptionObj) {
                System.out.println("Problem Occured While Writing To The File= " + ioExceptionObj.getMessage());
                return false;
            }
        }
        else
        {
            System.out.println("File Not Present! Please Check!");
            return false;
        }
    }

    /**
     * Creates the file when it is missing. The parent directory must already exist, or the call
     * returns false.
     */
    public boolean CheckFile(String filePath) {

        if (!Files.exists(Paths.get(filePath))) {
            try {
                Files.createFile(Paths.get(filePath));
            } catch (IOException ex) {
                Logger.getLogger(JFilesUtils.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }

        }

        return true;
    }
}
