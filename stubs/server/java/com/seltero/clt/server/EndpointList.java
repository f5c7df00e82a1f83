// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// the domains every server instance registers at start.
package com.seltero.clt.server;

import java.util.ArrayList;
import java.util.List;

/** Add one line per domain class here. */
final class EndpointList {

    private EndpointList() {
    }

    static List<Endpoints> all() {
        List<Endpoints> list = new ArrayList<Endpoints>();
        list.add(new AccountEndpoints());
        list.add(new VersionEndpoints());
        list.add(new SurveyCommonEndpoints());
        list.add(new CommunityEndpoints());
        list.add(new NewsEndpoints());
        list.add(new QueryEndpoints());
        list.add(new ContactEndpoints());
        list.add(new ReportEndpoints());
        list.add(new HandicappedEndpoints());
        list.add(new HandicappedSubmitEndpoints());
        return list;
    }
}
