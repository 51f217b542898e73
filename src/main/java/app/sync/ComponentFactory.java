/*
 * Serves as both a component factory and a listener event, and the kind field picks the branch in
 * each role. As a factory, kind 0 hands the container to the registrar, and any other kind builds
 * a user-agent source from every registered library entry plus one process-wide version registry.
 * As an event, kind 0 reports a playback state change to the listener, and any other kind reports
 * a repeat-mode change.
 */
package app.sync;

import com.google.firebase.abt.component.AbtRegistrar;

import java.util.Set;

import components.Container;
import components.InstanceFactory;
import listeners.ListenerGroup;
import platform.LibraryInfo;
import platform.UserAgentSource;
import platform.VersionRegistry;

public final class ComponentFactory
        implements ListenerGroup.Event,
        InstanceFactory {
    /**
     * This is set once at construction. A value of 0 selects the first case of each switch, and
     * every other value selects the default branch.
     */
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(Container container) {
        switch (kind) {
            case 0:
                return AbtRegistrar.a(container);
            default:
                {
                    Set libraries = container.getAll(LibraryInfo.class);
                    // Shared registry, created once on first use
                    VersionRegistry registry = VersionRegistry.instance;
                    if (registry == null) {
                        synchronized (VersionRegistry.class) {
                            registry = VersionRegistry.instance;
                            // The registry is checked again under the class lock, so a thread that
                            // waited for the lock reuses the registry stored by the thread ahead
                            // of it rather than creating a second one.
                            if (registry == null) {
                                registry = new VersionRegistry();
                                VersionRegistry.instance = registry;
                            }
                        }
                    }
                    return new UserAgentSource(libraries, registry);
                }
        }
    }

    @Override
    public void invoke(Object listener) {
        switch (kind) {
            case 0:
                ((PlaybackEventListener) listener).onPlaybackStateChanged();
                return;
            default:
                ((PlaybackEventListener) listener).onRepeatModeChanged();
                return;
        }
    }

    public ComponentFactory(PlaybackEventListener.EventInfo eventInfo, int kind) {
        this.kind = kind;
    }
}
