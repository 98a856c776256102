#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aar: their classes go to TARGET/classes
# (androidx.test's to TARGET/test-classes), their res/ to aapt, which writes the R classes to
# TARGET/generated-sources/r and the resource package that Robolectric loads to TARGET/resources.ap_.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
res=(-S "$base/src/main/res")
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for aar in $(find "$target/aar" -name '*.aar' | sort); do
    dir="$target/aar-unpacked/${aar#"$target/aar/"}"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */androidx/test/*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
