package ads

// The screens' ad helper instance (DefaultFactory 3); banner clicks are counted through util.AdClickHelper.
class AdManager
