package com.mirovan.uyizhai.event;

public class RefreshTab2ForScreen {
}
