// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// one domain of the server (accounts, news, contacts, surveys …) registering its actions.
package com.seltero.clt.server;

/** A domain class lists its actions and data files in {@link #register}; add it to {@link EndpointList}. */
public interface Endpoints {

    void register(Registry registry);
}
