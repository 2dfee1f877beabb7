// Stand-in for the Google Play services task failure listener (called here as f_2).
package d.c.b.a.i;

public interface f_2 {
    void onFailure(Exception e);
}
