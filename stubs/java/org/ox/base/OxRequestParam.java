// Stand-in for the one-click sign-in SDK's request: an action name and its JSON data.
package org.ox.base;

public class OxRequestParam {
    public String actionType;
    public String strData;
}
