// Stand-in for the vendor log library's file-type switch: only the value the app sets.
package com.fenneto.loglib;

public enum FileType {
    KOTLIN
}
