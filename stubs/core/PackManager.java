// Stand-in for the Play Core asset-pack service manager internals (TaskRunnable kinds 3 and 4): its
// listener registry, session store and extractor loop.
package core;

import registry.ListenerRegistry;

public class PackManager extends ListenerRegistry {
    public SessionStore sessionStore = new SessionStore();
    public ExtractorLoop extractorLoop = new ExtractorLoop();
}
