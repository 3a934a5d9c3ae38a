// Stand-in for the Play Core internal provider of a service instance.
package providers;

public interface ServiceProvider {

    Object get();
}
