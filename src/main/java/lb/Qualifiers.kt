package lb

/** Background executor qualifier. */
annotation class a_2

/** Blocking executor qualifier. */
annotation class b_2

/** Lightweight executor qualifier. */
annotation class c_2

/** UI-thread executor qualifier. */
annotation class d_2
