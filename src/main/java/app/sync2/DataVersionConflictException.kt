/*
 * Signals that the remote backup version differs from the local one and no forced sync was
 * requested.
 */
package app.sync2

class DataVersionConflictException : Exception("data version conflict")
