package app.transport.api

/** Upload priority. */
enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
