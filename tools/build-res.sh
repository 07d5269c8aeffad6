#!/bin/bash
# Android resources and AARs for a plain Maven build (Debian's aapt v1 + framework-res.apk).
#
#   build-res.sh BASEDIR BUILDDIR APP_PACKAGE [EXCLUDED...]
#                                      phase generate-sources, before kapt. After
#                                      maven-dependency-plugin copied the AARs to target/aars/{main,test}:
#     1. unzips each AAR's classes.jar + libs/*.jar into target/classes (test-only AARs: target/test-classes)
#     2. copies each AAR's res/ and rewrites the aapt2-only syntax that aapt v1 rejects
#     3. builds src/main/aapt-fw-ext into a tiny "android" package holding the public ids of API 30-35
#        that Debian's API 29 framework-res.apk lacks (android:lStar, @android:color/system_*, ...)
#     4. one aapt run: app res (+ <public> pins made from the committed R.java, res/navigation turned
#        into aliases) + all AAR res -> target/aapt/resources.ap_ and one full R.java (aaptgen.R);
#        then checks that every id of the committed R.java is the one in the table
#     5. R classes for every AAR package: androidx.core.R.attr extends aaptgen.R.attr, ...
#     6. target/test-classes/com/android/tools/test_config.properties for Robolectric
#     7. target/src-main: src/main/java without R.java (aapt makes the app's R) and without the EXCLUDED
#        files (paths below the app package's folder); target/kapt-src: that without the committed *_Impl.java
#   build-res.sh BASEDIR BUILDDIR --prune-kapt
#                                      phase process-sources, after kapt: deletes kapt's copies of the
#                                      *_Impl.java files that src/main/java commits
#   build-res.sh --gen-fw-ext ANDROID_ALL_JAR OUTDIR   one-off: (re)writes src/main/aapt-fw-ext
set -euo pipefail
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
RBASE=aaptgen
uz() { unzip -qq -o "$@" 2>/dev/null || [ $? -eq 11 ]; }   # 11: an -x pattern matched nothing

if [ "${1:-}" = --gen-fw-ext ]; then
  JAR=$2; OUT=$3; tmp=$(mktemp -d); trap 'rm -rf $tmp' EXIT
  unzip -q -o "$JAR" 'android/R$*.class' -d $tmp/cls
  aapt dump resources "$FW" 2>/dev/null | grep -E '^\s+spec resource 0x' | awk '{print $4}' \
    | sed -E 's#^android:([a-z]+)/(.*):$#\1 \2#' | awk '$1=="style"{gsub(/\./,"_",$2)}1' | sort -u > $tmp/have
  for t in attr bool color dimen id integer string style; do
    javap -constants -cp $tmp/cls "android.R\$$t" | grep -oE 'public static final int [A-Za-z0-9_]+ = -?[0-9]+' \
      | awk -v t=$t '{printf "%s %s 0x%08x\n", t, $5, $7}'
  done > $tmp/all
  awk 'NR==FNR{h[$1" "$2]=1;next} !(($1" "$2) in h)' $tmp/have $tmp/all > $tmp/missing
  mkdir -p "$OUT/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/AndroidManifest.xml"
  { echo '<resources>'
    awk '{n=$2; if($1=="style") gsub(/_/,".",n); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n",$1,n,$3}' $tmp/missing
    echo '</resources>'; } > "$OUT/res/values/public.xml"
  { echo '<resources>'
    awk '{n=$2; if($1=="style") gsub(/_/,".",n);
          if($1=="attr") printf "  <attr name=\"%s\"/>\n",n;
          else if($1=="bool") printf "  <bool name=\"%s\">false</bool>\n",n;
          else if($1=="color") printf "  <color name=\"%s\">#ff000000</color>\n",n;
          else if($1=="dimen") printf "  <dimen name=\"%s\">0dp</dimen>\n",n;
          else if($1=="id") printf "  <item type=\"id\" name=\"%s\"/>\n",n;
          else if($1=="integer") printf "  <integer name=\"%s\">0</integer>\n",n;
          else if($1=="string") printf "  <string name=\"%s\"></string>\n",n;
          else if($1=="style") printf "  <style name=\"%s\"/>\n",n;}' $tmp/missing
    echo '</resources>'; } > "$OUT/res/values/ext.xml"
  echo "gen-fw-ext: $(wc -l < $tmp/missing) resources -> $OUT"; exit 0
fi

BASE=$(cd "$1" && pwd); T=$2; APP_PKG=$3; shift 3
if [ "$APP_PKG" = --prune-kapt ]; then
  K=$T/generated-sources/kapt/compile
  (cd "$T/src-main" && find . -name '*_Impl.java') | while read -r f; do
    if [ -f "$K/$f" ]; then rm -f "$K/$f"; echo "build-res: using committed ${f#./}"; fi
  done
  exit 0
fi

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
OUT=$T/aapt; GEN=$T/generated-sources/aapt-r; X=$T/aars-unpacked
RJAVA=$BASE/src/main/java/${APP_PKG//.//}/R.java
rm -rf "$OUT" "$GEN" "$X"; mkdir -p "$OUT/aar-res" "$GEN" "$X" "$T/classes" "$T/test-classes"

# --- 1+2: AAR classes and res ------------------------------------------------------------------
S_ARGS=(); PKGS=()
for scope in main test; do
  [ "$scope" = main ] && CLS=$T/classes || CLS=$T/test-classes
  for a in "$T/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); d=$X/$n
    uz "$a" -x 'jni/*' -d "$d"
    [ -f "$d/classes.jar" ] && uz "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$CLS"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && uz "$j" -x 'META-INF/MANIFEST.MF' -d "$CLS"; done
    [ "$scope" = main ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$OUT/aar-res/$n"; S_ARGS+=(-S "$OUT/aar-res/$n")
    fi
  done
done
# aapt2 accepts these, aapt v1 does not:
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> -> <attr name="android:x"/>   (re-declaring a framework attr)
#  <dimen name="x">30%</dimen>           -> <item type="dimen" format="fraction" ...>
#  "@id/x" forward references in layouts -> "@+id/x"
find "$OUT/aar-res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
find "$OUT/aar-res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
#  <macro name="m">v</macro> (Material >= 1.7) -> every @macro/m replaced by v, the macro dropped
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$OUT/aar-res" 2>/dev/null \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1 \2#' \
  | awk '{n=$1; $1=""; v=substr($0,2); gsub(/[\\&|]/,"\\\\&",v); printf "s|@macro/%s([\"<[:space:]])|%s\\1|g\n", n, v}' > "$OUT/macros.sed"
if [ -s "$OUT/macros.sed" ]; then
  grep -rlE '@macro/|<macro ' "$OUT/aar-res" | xargs -r sed -i -E -f "$OUT/macros.sed" -e '/<macro name=/d'
fi

# --- 3: framework extension (API 30-35 ids) -----------------------------------------------------
aapt package -f -x -M "$BASE/src/main/aapt-fw-ext/AndroidManifest.xml" -S "$BASE/src/main/aapt-fw-ext/res" \
  -F "$OUT/fw-ext.apk"

# --- 4: app res, pins, one aapt run --------------------------------------------------------------
cp -r "$BASE/src/main/res" "$OUT/app-res"
# aapt v1 has no res/navigation type: move each graph to res/xml/navigation__NAME.xml and declare
# <item type="navigation" name="NAME">@xml/navigation__NAME</item>, so @navigation/NAME, R.navigation.NAME
# and its pinned id still exist (Resources.getXml follows the reference).
for dir in "$OUT"/app-res/navigation*; do
  [ -d "$dir" ] || continue
  q=${dir#"$OUT"/app-res/navigation}
  mkdir -p "$OUT/app-res/xml$q" "$OUT/app-res/values$q"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for g in "$dir"/*.xml; do
      n=$(basename "$g" .xml); mv "$g" "$OUT/app-res/xml$q/navigation__$n.xml"
      echo "  <item type=\"navigation\" name=\"$n\">@xml/navigation__$n</item>"
    done; echo '</resources>'; } > "$OUT/app-res/values$q/navigation-aliases.xml"
  rmdir "$dir"
done
# committed R.java -> <public> pins. Style fields use '_' where the name has '.': look the name up
# among the app's <style>s. Ids get an <item type="id"> too: aapt v1 checks <public> before it has
# seen the @+id/ of layouts and menus.
rfields() {  # R.java -> "type name 0x7f......" lines
  awk '/public static (final )?class [a-z_]+ *\{/ { for(i=1;i<=NF;i++) if($i=="class") t=$(i+1); next }
       /public static final int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+;/ { v=$7; sub(/;$/,"",v); print t, $5, tolower(v) }' "$1"
}
if [ -f "$RJAVA" ]; then
  styles=$(grep -rhoE '<style[^>]* name="[^"]+"' "$BASE"/src/main/res/values*/ 2>/dev/null | sed -E 's/.* name="([^"]+)"/\1/' | sort -u || true)
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    rfields "$RJAVA" | while read -r t n v; do
      if [ "$t" = style ]; then
        m=$(printf '%s\n' "$styles" | awk -v n="$n" '{k=$0; gsub(/\./,"_",k); if(k==n){print; exit}}')
        [ -n "$m" ] && n=$m
      fi
      echo "  <public type=\"$t\" name=\"$n\" id=\"$v\"/>"
      if [ "$t" = id ]; then echo "  <item type=\"id\" name=\"$n\"/>"; fi
    done; echo '</resources>'; } > "$OUT/app-res/values/zz-public-from-R.xml"
fi
A_ARGS=(); [ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$OUT/fw-ext.apk" -I "$FW" \
  -S "$OUT/app-res" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  --custom-package "$RBASE" -m -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" 2>&1 | { grep -v -E '^ResourceType W .*(entry count inconsistent|is beyond type entryCount)' || true; }
[ -f "$OUT/resources.ap_" ] || { echo "build-res: aapt failed" >&2; exit 1; }
if [ -f "$RJAVA" ]; then
  bad=$(rfields "$RJAVA" | awk 'NR==FNR{ if($1=="int") v[$2" "$3]=tolower($4); next }
                                 { k=$1" "$2; if(!(k in v)) print "missing " k; else if(v[k]!=$3) print k" "$3" != table "v[k] }' \
        "$OUT/R.txt" -)
  [ -z "$bad" ] || { echo "build-res: committed R.java does not match the resource table:" >&2; echo "$bad" >&2; exit 1; }
fi

# --- 5: R classes --------------------------------------------------------------------------------
# aaptgen.R holds every id; its nested classes lose 'final' so per-package stubs can extend them
# (getstatic androidx/core/R$attr.x resolves through the superclass); its javadoc is dropped.
RB=$GEN/$RBASE/R.java
perl -0pi -e 's#/\*\*.*?\*/##gs; s/public static final class/public static class/g' "$RB"
TYPES=$(grep -oE 'public static class [a-z_]+' "$RB" | awk '{print $4}')
stub() {
  local f=$GEN/${1//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $1;"; echo "public final class R {"; echo "  private R() {}"
    for t in $TYPES; do echo "  public static final class $t extends $RBASE.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
}
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do [ "$p" = "$APP_PKG" ] || stub "$p"; done
stub "$APP_PKG"     # the app's R too: the committed R.java is only the table of pinned ids

# --- 6: Robolectric's build-system properties ------------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
EOF

# --- 7: kapt's view of the sources -----------------------------------------------------------------
rm -rf "$T/src-main" "$T/kapt-src"; cp -r "$BASE/src/main/java" "$T/src-main"
APP_DIR=$T/src-main/${APP_PKG//.//}
rm -f "$APP_DIR/R.java"
for f in "$@"; do
  [ -e "$APP_DIR/$f" ] || { echo "build-res: excluded file $f does not exist" >&2; exit 1; }
  rm -f "$APP_DIR/$f"
done
cp -r "$T/src-main" "$T/kapt-src"
find "$T/kapt-src" -name '*_Impl.java' -delete

echo "build-res: $# files excluded; ${#S_ARGS[@]} aapt args from $(ls "$OUT/aar-res" | wc -l) AAR res dirs, ${#PKGS[@]} R packages -> $OUT/resources.ap_"
