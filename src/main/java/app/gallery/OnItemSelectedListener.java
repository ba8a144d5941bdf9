/*
 * Callback that receives the adapter position of a tapped thumbnail.
 */
package app.gallery;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
