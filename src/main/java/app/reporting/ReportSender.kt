package app.reporting

/** Sends reports through [transport]. */
class ReportSender(@JvmField val transport: Any?)
