// Stand-in for the Play Core local-testing clock.
package packs;

public interface TimeSource {

    long now();
}
