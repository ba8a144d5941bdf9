// Stand-in for the JiaoZi video player's data source (not served here).
package cn.jzvd;

public class JZDataSource {
    public final String url;

    public JZDataSource(String url, String title) {
        this.url = url;
    }
}
