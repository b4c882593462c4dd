/*
 * Camera failure subtype that carries no message or cause beyond its type.
 */
package app.camera

class CameraUnavailableException : CameraException()
