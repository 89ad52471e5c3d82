#!/bin/bash
# Unpacks the AARs that Maven copied, links the resources with Debian's aapt and writes the R classes:
# the app's R (com.selvovel.btgame) and, for each library package and com.selvovel.base, an R whose nested
# classes extend the app's. Also writes Robolectric's test_config.properties.
# Usage: android-res.sh <project dir> <build dir>
set -e
P=$1; B=$2
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/aar" "$B/aar-res" "$B/generated-sources/r" "$B/r-txt"
mkdir -p "$B/aar" "$B/aar-res" "$B/generated-sources/r" "$B/r-txt" "$B/classes" "$B/test-classes/com/android/tools"
RES_ARGS=(); PKGS=(com.selvovel.base)
for aar in "$B"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$B/aar/$n"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && (cd "$B/classes" && unzip -qo "$d/classes.jar" -x "META-INF/*" 2>/dev/null || true)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$B/classes" && unzip -qo "$j" -x "META-INF/*" 2>/dev/null || true); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$B/aar-res/$n"; cp -r "$d/res" "$r"
    for f in $(find "$r" -name '*.xml'); do
      case "$f" in
        */values*) perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*"\s+name="(android:[^"]*)"/<attr name="$1"/g' "$f";;
        *) perl -pi -e 's/="\@id\//="\@+id\//g' "$f";;
      esac
    done
    RES_ARGS+=(-S "$r")
  fi
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml" 2>/dev/null)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
mkdir -p "$P/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${RES_ARGS[@]}" \
  -A "$P/src/main/assets" -I "$FW" -J "$B/generated-sources/r" --output-text-symbols "$B/r-txt" -F "$B/resources.ap_"
R="$B/generated-sources/r/com/selvovel/btgame/R.java"
perl -pi -e 's/public static final class/public static class/' "$R"
classes=$(perl -ne 'print "$1\n" if /public static class (\w+)/' "$R")
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$pkg" = com.selvovel.btgame ] && continue
  dir="$B/generated-sources/r/${pkg//.//}"; mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class R {"
    for c in $classes; do echo "  public static class $c extends com.selvovel.btgame.R.$c {}"; done
    echo "}"; } > "$dir/R.java"
done
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_resources=$P/src/main/res
android_merged_assets=$P/src/main/assets
android_resource_apk=$B/resources.ap_
android_custom_package=com.selvovel.btgame
PROPS
