// Stand-in for the Play Core internal dependency provider (an instance source).
package inject;

public interface InstanceSource {

    Object get();
}
