#!/usr/bin/env bash
# Runs in Maven's generate-sources: unpacks the AARs, links the resources with Debian's aapt (R.java and the .ap_
# that Robolectric loads), and copies the first-commit sources that are in the build (all but build/out-of-build.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; PKG=heartrate.heartratemonitor.heartrateapp.heartratetracker
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { # $1 = aar folder, $2 = classes folder
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar); dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then # what aapt v1 rejects in AAR resources
        python3 build/fix_aar_res.py "$dir/res"
      fi
    fi
    if [ ! -f "$2/.unpacked-$name" ]; then # the classes again after a clean of the classes folder
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
      touch "$2/.unpacked-$name"
    fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack $T/aar/main $T/classes
for aar in $T/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || { mkdir -p $T/aar/testonly; cp -u "$aar" $T/aar/testonly/; }
done
[ -d $T/aar/testonly ] && unpack $T/aar/testonly $T/test-classes

# R for the app and every library package
res=(); pkgs=()
for aar in $T/aar/main/*.aar; do
  dir=$T/aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
P

# the first-commit sources in the build
rm -rf $T/generated-sources/app; mkdir -p $T/generated-sources/app
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > $T/all-sources.txt
grep -v '^#' build/out-of-build.txt | sed '/^$/d' | sort > $T/out.txt || true
comm -23 $T/all-sources.txt $T/out.txt | (cd src/main/java && xargs -r cp --parents -t ../../../$T/generated-sources/app)
