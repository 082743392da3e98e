package quabefen.wapper;

public final class R {
}
