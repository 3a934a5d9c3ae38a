// Stand-in for Play Core's asset-pack status mapper: maps a reported status of a pack to the one
// the app sees.
package packs;

public interface PackStatusMapper {
    int map(int status, String packName);
}
