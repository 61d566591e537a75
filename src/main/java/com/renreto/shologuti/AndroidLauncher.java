// Filled in by the Android start work (issue 8).
package com.renreto.shologuti;

public class AndroidLauncher extends com.badlogic.gdx.backends.android.AndroidApplication {}
