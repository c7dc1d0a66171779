package com.AlmeTia.SoftKeys.back.home;

import a.m.f;
import a.m.i;
import a.m.q;

/**
 * Every handler, from ON_CREATE to ON_DESTROY, is empty, so registering this changes nothing.
 */
public class Sofkeys_Observer implements i {
    @q(f.a_2.ON_CREATE)
    public void onCreate(){

    }

    @q(f.a_2.ON_START)
    public void onStart(){

    }

    @q(f.a_2.ON_RESUME)
    public void onResume(){

    }

    @q(f.a_2.ON_PAUSE)
    public void onPause(){
    }

    @q(f.a_2.ON_STOP)
    public void onStop(){

    }

    @q(f.a_2.ON_DESTROY)
    public void onDestroy(){

    }
}
