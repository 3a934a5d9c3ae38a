// Stand-in for Play Core's asset-pack status mapper: maps a reported status of a pack to the one
// the app sees.
package d5;

public interface u_2 {
    int f(int status, String packName);
}
