#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied on the class paths (Maven can't open an AAR) and
# links the app's resources with Debian's aapt: the R classes of the app and of each library, and
# the resources apk that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# $1: aars/<scope> folder, $2: where their classes go. Prints the unpacked folders.
unpack() {
    for aar in "$target/aars/$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do [ ! -e "$jar" ] || unzip -qo "$jar" -d "$2"; done
        echo "$dir"
    done
}

unpack test "$target/test-classes" > /dev/null
res=() packages=()
for dir in $(unpack main "$target/classes"); do
    [ -d "$dir/res" ] || continue
    # What Debian's aapt (framework API 29) rejects in these AARs, mended in the unpacked copies.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# aapt refuses the asset names that aren't ASCII (json/绘画基础.json), so the JDK's jar adds the assets.
jar uMf "$target/resources.ap_" -C "$base/src/main" assets
