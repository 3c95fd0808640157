package com.google.firebase.components;

import java.util.List;

// Stand-in for Firebase's component registrar (not served here).
public interface ComponentRegistrar {
    List getComponents();
}
