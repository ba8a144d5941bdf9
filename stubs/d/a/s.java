// Stand-in for the JiaoZi video player's data source (not served here).
package d.a;

public class s {
    public final String url;

    public s(String url, String title) {
        this.url = url;
    }
}
