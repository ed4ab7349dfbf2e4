package com.ads.mediation;

public abstract class BasePreferences {
}
