// Stand-in for the one-click sign-in SDK's result: the action name and a JSON reply.
package org.ox.base;

public class OxRequestResult {
    public String actionType;
    public String strData;
}
