package camerause

/** A camera use case. */
open class CameraUseCase
