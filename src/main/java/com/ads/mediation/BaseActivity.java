package com.ads.mediation;

import android.app.Activity;

public class BaseActivity extends Activity{
}
