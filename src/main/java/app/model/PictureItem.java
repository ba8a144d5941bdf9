package app.model;

/**
 * One media item of a folder: its file path, its content uri and its size. The selected flag is
 * what the indicator strip shows.
 */
public class PictureItem {
    public String picturePath;
    public String imageUri;
    public String pictureSize;
    public boolean selected;

    public PictureItem(String picturePath, String imageUri, String pictureSize) {
        this.picturePath = picturePath;
        this.imageUri = imageUri;
        this.pictureSize = pictureSize;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
