package authinternal

/** Provides auth tokens. */
interface AuthTokenProvider
