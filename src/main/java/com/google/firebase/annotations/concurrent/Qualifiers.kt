package com.google.firebase.annotations.concurrent

/** Background executor qualifier. */
annotation class Background

/** Blocking executor qualifier. */
annotation class Blocking

/** Lightweight executor qualifier. */
annotation class Lightweight

/** UI-thread executor qualifier. */
annotation class UiThread
