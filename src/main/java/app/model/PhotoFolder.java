/*
 * Plain data holder for a media folder: its path and name, four picture path fields, a picture
 * count and a flag marking it as a video folder. All fields are public and can also be reached
 * through getters and setters.
 */
package app.model;

public class PhotoFolder  {
    public String path,FolderName,firstPic,secondPic,thirdPic,fourthPic;
    public boolean isVideo;
    /**
     * Starts at zero and grows by one with each addpics call; setNumberOfPics overwrites it
     * directly.
     */
    public int numberOfPics=0;
    /**
     * Leaves every string null, the video flag false and the count at zero.
     */
    public PhotoFolder() {
    }

    public PhotoFolder(String path, String folderName) {
        this.path = path;
        this.FolderName = folderName;

    }
    public void addpics() {
        this.numberOfPics = this.numberOfPics + 1;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public String getFolderName() {
        return FolderName;
    }

    public String getFourthPic() {
        return fourthPic;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    public String getPath() {
        return path;
    }

    public String getSecondPic() {
        return secondPic;
    }

    public String getThirdPic() {
        return thirdPic;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public void setFourthPic(String fourthPic) {
        this.fourthPic = fourthPic;
    }

    public void setNumberOfPics(int numberOfPics) {
        this.numberOfPics = numberOfPics;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSecondPic(String secondPic) {
        this.secondPic = secondPic;
    }

    public void setThirdPic(String thirdPic) {
        this.thirdPic = thirdPic;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
