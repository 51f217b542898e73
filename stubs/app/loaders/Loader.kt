// Stand-in for an SDK's merged loader role (not served).
package app.loaders

class Loader
