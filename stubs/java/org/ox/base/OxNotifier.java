// Stand-in for the one-click sign-in SDK's result callback.
package org.ox.base;

public interface OxNotifier {
    void onActionResult(OxRequestResult result);
}
