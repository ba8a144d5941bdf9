/*
 * Record for one image: its folder, local path and URI, size, upload flag, remote URL and folder
 * type, all kept as strings. It is Serializable, so a list of these can be carried in an Intent
 * extra, as RecordLoadCallback does.
 */
package app.model;

import java.io.Serializable;

public class SelectedImage implements Serializable {
    public String folderName;
    /**
     * Stored as text; ImageDatabaseHelper's queries match only the exact strings true and false.
     */
    public String isUploaded;
    public String imagePath;
    public String fileSize;
    public String folderType;
    public String imageUri;
    public String imageUrl;

    /**
     * Firebase class mapping needs this no-argument constructor, because it builds the object
     * first and fills in the fields afterwards.
     */
    public SelectedImage() {
    }

    /**
     * Arguments follow the order folder, URI, path, size, uploaded flag, URL and type. This is not
     * the field order, so callers must match it by position.
     */
    public SelectedImage(String folderName, String imageUri, String imagePath,  String fileSize, String isUploaded,String imageUrl, String folderType) {
        this.folderName = folderName;
        this.imageUri = imageUri;
        this.imagePath = imagePath;
        this.fileSize = fileSize;
        this.isUploaded = isUploaded;
        this.imageUrl = imageUrl;
        this.folderType = folderType;

    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderType() {
        return folderType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;

    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }
}
