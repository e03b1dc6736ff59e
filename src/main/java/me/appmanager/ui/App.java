package me.appmanager.ui;

import android.app.Application;

public class App extends Application{
}
